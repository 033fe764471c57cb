package com.cyneno.jokespack.model;

import lombok.Data;

/**
 * One palette entry, a colour string such as "#04D832" that android.graphics.Color.parseColor reads.
 */
@Data
public class Color {
    private final String color;
}
