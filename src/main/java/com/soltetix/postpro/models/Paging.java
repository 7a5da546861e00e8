/*
 * Gson target for a response's paging block; next stays null when the response has none.
 */
package com.soltetix.postpro.models;

public class Paging {
    private String next;

    public String getNext() {
        return next;
    }
}
