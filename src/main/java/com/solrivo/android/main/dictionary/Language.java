/*
 * Wraps a language code and lazily derives a human-readable name from it. Equality and hashing use
 * only the code, while sorting uses the display name.
 */
package com.solrivo.android.main.dictionary;

import java.util.Locale;

public final class Language implements Comparable
{
    private String code;
    private String displayName;
    public Language(String code)
    {
        this.code=code;
    }

    /**
     * Builds the name on first call from a Locale for the code, in the device's default display
     * language, then caches it for later calls.
     */
    public final String getDisplayName2()
    {
        if(this.displayName==null)
        {
            displayName=new Locale(code).getDisplayName();
        }
        return this.displayName;
    }
    public final String getCode()
    {
        return this.code;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        if (object instanceof Language)
        {
            // Comparison is case-sensitive and requires code to be non-null.
            return ((Language) object).code.equals(this.code);
        }
        return false;
    }

    @Override
    public final int compareTo(Object obj)
    {
        // The cast throws ClassCastException for anything that is not a Language, because the raw
        // Comparable allows any argument.
        Language language=(Language)obj;
        // Two different codes with the same display name compare as 0 here even though equals
        // returns false for them.
        return this.getDisplayName2().compareTo(language.getDisplayName2());
    }

    @Override
    public final String toString()
    {
        return code+" - "+getDisplayName2();
    }

    @Override
    public final int hashCode()
    {
        return this.code.hashCode();
    }
}
