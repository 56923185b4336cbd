package com.iw.myfirstportfolio;

/**
 * One item of the home screen's cover-flow list: an image and a title.
 */
public class Game {

    private int imageSource;
    private String name;

    public Game(int imageSource, String name) {
        this.imageSource = imageSource;
        this.name = name;
    }

    public int getImageSource() {
        return imageSource;
    }

    public String getName() {
        return name;
    }
}
