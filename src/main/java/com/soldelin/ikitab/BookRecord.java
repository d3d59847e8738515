/*
 * Plain holder tying a book's Spine and ManifestMap to its title. The fields are public and set
 * once by the constructor, and the getters return them unchanged.
 */
package com.soldelin.ikitab;

import com.soldelin.sdl.epub.ManifestMap;
import com.soldelin.sdl.epub.Spine;

public class BookRecord {
    public Spine sourceInfo;
    public ManifestMap detailInfo;
    public String title;

    public BookRecord(Spine sourceInfo, ManifestMap detailInfo, String title) {
        super();
        this.sourceInfo = sourceInfo;
        this.detailInfo = detailInfo;
        this.title = title;
    }

    public Spine getSourceInfo() {
        return sourceInfo;
    }

    public ManifestMap getDetailInfo() {
        return detailInfo;
    }

    public String getTitle() {
        return title;
    }
}
