/*
 * Immutable value built by AdsSpotManager.getSponsorAdsList from one JSON entry of the sponsor
 * list.
 */
package common.Moreapp.model;

/**
 * One sponsored app of the More apps grid.
 */
public class SponsorAdItem {
    private final String title;
    private final String category;
    /**
     * Holds the icon address after it was resolved against the sponsor server's address.
     */
    private final String iconurl;
    private final String redirectLink;

    public SponsorAdItem(String title, String category, String iconurl, String redirectLink) {
        this.title = title;
        this.category = category;
        this.iconurl = iconurl;
        this.redirectLink = redirectLink;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getRedirectLink() {
        return redirectLink;
    }
}
