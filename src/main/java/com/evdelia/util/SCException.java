/*
 * Checked exception built from either a message or a wrapped cause exception.
 */
package com.evdelia.util;

import java.io.Serializable;

public class SCException extends Exception implements Serializable {

    private static final long serialVersionUID = 1L;

    public SCException(String msg) {
        super(msg);
    }

    public SCException(Exception exp) {
        super(exp);
    }
}
