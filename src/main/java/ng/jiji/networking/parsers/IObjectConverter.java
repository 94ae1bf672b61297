package ng.jiji.networking.parsers;

/**
 * Reads a model from a response and writes it back into a target.
 */
public interface IObjectConverter<ModelT, TargetT> extends IObjectParser<ModelT>, IObjectWriter<ModelT, TargetT> {
}
