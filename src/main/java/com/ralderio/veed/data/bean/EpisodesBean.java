/*
 * Declares no members; it reuses EpisodeListResponse under another type name.
 */
package com.ralderio.veed.data.bean;

public class EpisodesBean extends EpisodeListResponse {
}
