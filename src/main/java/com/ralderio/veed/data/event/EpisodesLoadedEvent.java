/*
 * Bundles an episode list response with its season's name and title and a loaded flag, all passed
 * to the constructor in that order.
 */
package com.ralderio.veed.data.event;

import com.ralderio.veed.data.bean.EpisodeListResponse;

public class EpisodesLoadedEvent {
    public EpisodeListResponse episodes;
    public String seasonName;
    public String seasonTitle;
    public boolean loaded;

    public EpisodesLoadedEvent(EpisodeListResponse episodes, String seasonName, String seasonTitle, boolean loaded) {
        this.episodes = episodes;
        this.seasonName = seasonName;
        this.seasonTitle = seasonTitle;
        this.loaded = loaded;
    }
}
