/*
 * One joke row: id, favourite flag and text, with Lombok-generated accessors.
 */
package com.cyneno.jokespack.model;

import lombok.Data;

@Data
public class Joke {
    private int id;
    private boolean isFavorite;

    private String joke;
}
