/*
 * Holds the summary of one finished session: id, type, name, date, points, a duration string,
 * total and found word counts, and an extra string. Apart from the public duration field, values
 * are set only through the constructor or package access, since no setters exist.
 */
package com.solrivo.android.main.dictionary;

public final class DetailList
{
    long date;
    String name;
    int totalWord;
    int foundWord;
    int point;
    long id;
    int type;
    public String duration;
    private String extra;

    /**
     * The output leaves out type and extra, so two instances that differ only in those fields
     * print the same.
     */
    @Override
    public final String toString()
    {
        return "DetailList{" +
                "Date=" + date +
                ", name='" + name + '\'' +
                ", point=" + point +
                ", id=" + id +
                ", duration='" + duration + '\'' +
                ", totalWord=" + totalWord +
                ", foundWord=" + foundWord +
                '}';
    }

    /**
     * Several neighbouring parameters are plain ints (type, point, totalWord, foundWord), so
     * swapped arguments compile without error; keep this order when calling.
     */
    public DetailList(long id, int type, String name, long date, int point, String duration, int totalWord, int foundWord, String extra)
    {
        this.id=id;
        this.type=type;
        this.totalWord = totalWord;
        this.point = point;
        this.name = name;
        this.date =date;
        this.duration=duration;
        this.foundWord = foundWord;
        this.extra=extra;
    }
    public final long getDate()
    {
        return this.date;
    }

    public final String getName()
    {
        return name;
    }

    public final int getTotalWord()
    {
        return totalWord;
    }

    public final int getFoundWord()
    {
        return foundWord;
    }

    public final int getPoint()
    {
        return point;
    }

    public final long getId()
    {
        return id;
    }

    public final String getExtra()
    {
        return extra;
    }

    public final int getType()
    {
        return type;
    }
}
