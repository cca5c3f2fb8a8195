/*
 * A Map carrying the MapMarker type that also exposes getValue().
 */
package app.collections;

import java.util.Map;

import markers.MapMarker;

public interface TypedMap extends Map, MapMarker {

    Object getValue();
}
