/*
 * Callback through which LocationHelper passes each new location with its origin tag.
 */
package com.velvaro.pereira.saemovel.base;

import android.location.Location;

public interface ILocation {
    void updateDirectionOnObjects(Location location, String type);
}
