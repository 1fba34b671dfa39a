/*
 * Adds nothing to SearchMovieDetailResponse; it only gives that reply another name.
 */
package com.ralderio.veed.data.bean;

public class MovieSearchResponse extends SearchMovieDetailResponse {
}
