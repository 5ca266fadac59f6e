package com.calrotra.bean;

/**
 * One row of the player ranking: a player of CompetitionDataBean joined with his score.
 */
public class MyCompetitionDataBean {

    private int id;
    private String name;
    private String logoUrl;
    /**
     * Text like CompetitionDataBean's detail score; parse before ranking.
     */
    private String score;

    /**
     * No setters: every field is fixed here, so a changed score needs a new row.
     */
    public MyCompetitionDataBean(int id, String name, String logoUrl, String score) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getScore() {
        return score;
    }
}
