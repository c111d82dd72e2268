/*
 * Holds four strings of an article that cannot change after construction; because it is
 * Serializable, it can be put into an Intent extra.
 */
package app.bazi.core.model;

import java.io.Serializable;

/** An article as ArticleDetialActivity shows it; app.almanac.core.data.ArticleData is what callers build. */
public class Article implements Serializable {
    private final String title, body, time, source;

    /**
     * No argument is checked, so a null value is stored and later returned as it was given.
     */
    public Article(String title, String body, String time, String source) {
        this.title = title;
        this.body = body;
        this.time = time;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }
}
