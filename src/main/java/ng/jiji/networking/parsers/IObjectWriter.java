/*
 * Contract for writing a model's values into some target object.
 */
package ng.jiji.networking.parsers;

/**
 * Writes a model into a target (a JSON object, a page request...).
 */
public interface IObjectWriter<ModelT, TargetT> {
    void write(ModelT object, TargetT into) throws Exception;
}
