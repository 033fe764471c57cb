/*
 * A page of jokes and the id pointer that getJokesPortion computes for it.
 */
package com.cyneno.jokespack.model;

import java.util.List;

import lombok.Data;

@Data
public class JokesModel {

    private List<Joke> jokes;
    private int joke_pointer;

}
