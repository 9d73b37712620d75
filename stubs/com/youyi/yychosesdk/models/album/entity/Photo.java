// Stand-in for the maker's yychosesdk (not served by any registry): one picked file, by path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
