/*
 * Kinds a GalleryItem's type can take: IMAGE, VIDEO, LINK, INAPP.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public enum FileType implements Serializable {
    IMAGE, VIDEO, LINK, INAPP
}
