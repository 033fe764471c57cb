/*
 * One category row: id, name and stored joke count, with Lombok accessors.
 */
package com.cyneno.jokespack.model;

import lombok.Data;

@Data
public class JokesCategoryModel {
    private int id;
    private String category_name;
    private int count;
}
