package com.ralvodor.shefit.fragment.more.model;

/**
 * Це обьект для MORE и он содержит в себе картинку и текст для надписи
 */
public class ItemMore {
    /**
     * imageName is a file name inside the images_more assets; titleMore is the row label.
     */
    String imageName;
    String titleMore;

    public ItemMore(String imageName, String titleMore) {
        this.imageName = imageName;
        this.titleMore = titleMore;
    }

    /**
     * Both fields stay null until the setters are called.
     */
    public ItemMore() {
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTitleMore() {
        return titleMore;
    }

    public void setTitleMore(String titleMore) {
        this.titleMore = titleMore;
    }
}
