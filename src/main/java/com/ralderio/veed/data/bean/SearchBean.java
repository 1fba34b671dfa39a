/*
 * SearchMovieDetailResponse under another name; it adds no members.
 */
package com.ralderio.veed.data.bean;

public class SearchBean extends SearchMovieDetailResponse {
}
