/*
 * Holds a title and a list of books; addItems creates the list on first use and appends each given
 * element cast to Book, throwing on any other type.
 */
package com.soldelin.ikitab;

import java.util.ArrayList;

public class SearchResultHolder {
	private String title;
	private ArrayList items;

    public void setTitle(String title) {
            this.title = title;
    }

    public void addItems(ArrayList items) {
            if(this.items == null) {
                     this.items = new ArrayList();
            }

            for(int i = 0; i < items.size(); i ++) {
                     this.items.add((Book) items.get(i));
            }
    }
}
