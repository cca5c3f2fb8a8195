/*
 * Turns a raw JSONObject plus a ParseSource into a ParseResult.
 */
package app.config;

import parsing.ParseSource;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

    ParseResult parse(ParseSource scopes, JSONObject raw) throws JSONException;
}
