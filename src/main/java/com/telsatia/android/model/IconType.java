/*
 * Icon choices for a DownloadLink: NONE, MUSIC, VIDEO or GENERAL.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public enum IconType implements Serializable {
    NONE, MUSIC, VIDEO, GENERAL
}
