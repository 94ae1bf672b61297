/*
 * Contract for building a model from a response body and its headers.
 */
package ng.jiji.networking.parsers;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;

/**
 * Turns a response body (and its headers) into the model.
 */
public interface IObjectParser<ModelT> {
    ModelT parse(String responseBody, List<HttpHeader> headers) throws Exception;
}
