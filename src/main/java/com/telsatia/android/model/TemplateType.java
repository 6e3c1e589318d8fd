/*
 * Layout choices for Data.tempType: MESSAGE, STANDARD, FULLPAGE, QUOTE, SCORE.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public enum TemplateType implements Serializable {
    MESSAGE, STANDARD, FULLPAGE, QUOTE, SCORE
}
