package com.solrivo.android.main.wordsearch.text;

/**
 * Null-safe string helper methods.
 */
public final class StringUtils
{
    //-------------------------------------------------------------------------

    /** Returns the index at which scanning of the string starts. */
    private static int startIndex(final String inputValue)
    {
    	// Null, empty or blank input always scans from index 0, and so does any other input.
    	if(isBlank(inputValue))
    		return 0;

    	if(inputValue.length() <= 0)
    		return inputValue.length();

        return 0;
    }

    //-------------------------------------------------------------------------

	/**
	 * Returns a non-null String value in lowercase, or an empty string if 
	 * the specified input value is null. 
	 *
	 * @param inputValue String value to convert to lowercase, no null values
	 */
	public static String toLowerCase2(final String inputValue)
	{
		// Uses the default locale's lowercase rules, so results can differ between devices with
		// different locales.
		return nullToEmpty(inputValue).toLowerCase();
	}

    //-------------------------------------------------------------------------

	/**
	 * Returns a non-null String value in uppercase, or an empty string if 
	 * the specified input value is null. 
	 *
	 * @param inputValue String value to convert to uppercase, no null values
	 */
	public static String toUpperCase2(final String inputValue)
	{
		return nullToEmpty(inputValue).toUpperCase();
	}

    //-------------------------------------------------------------------------

	/** Returns true if the specified input value is null, empty or blank. */
	public static boolean isBlank(final String inputValue)
	{
		// Blank means only whitespace that trim removes, i.e. characters at or below a space.
		return inputValue == null || inputValue.length() == 0 || inputValue.trim().length() == 0;
	}

	//-------------------------------------------------------------------------

	/** Returns true if the specified input value is not null, empty or blank. */
	public static boolean isNotBlank(final String inputValue)
	{
		return inputValue != null && inputValue.length() > 0 && inputValue.trim().length() > 0;
	}

    //-------------------------------------------------------------------------

	/**
	 * Finds and returns the first index of a space character in the specified 
	 * String, or -1 if not found.
	 *
	 * @param inputValue the string to search
	 * @return index of first space in string, or -1 if not found
	 */
	public static int indexOfSpace(final String inputValue)
	{
		final int startIndex = startIndex(inputValue);

		int space = -1; // not found if it never changes

		if(inputValue != null)
		{
			for(int i = startIndex; space == -1 && i < inputValue.length(); i++)
			{
				if(inputValue.charAt(i) == ' ')
					space = i; // found it! - first index position of space
			}
		}

		return space;
	}

	//-------------------------------------------------------------------------

    /** Replaces all occurrences of the pattern with the replacement in the string. */
    public static String replaceAll(final String stringToReplace, final String patternToReplace, final String optionalReplacement)
    {
        final int startIndex = startIndex(stringToReplace);
        int patternLength = 0;

        final StringBuffer outputBuffer;

        if(stringToReplace != null)
        {
            // patternToReplace must be non-null whenever the input is non-null; an empty pattern
            // leaves the string unchanged.
            patternLength = patternToReplace.length();

            final String safeReplacement = nullToEmpty(optionalReplacement);

            outputBuffer = new StringBuffer(stringToReplace.length());
            final StringBuffer inputBuffer = new StringBuffer(stringToReplace.length());

            int endIndex = 0;

            for(int i=0; i<stringToReplace.length(); i++)
            {
                final char inChar = stringToReplace.charAt(i);

                // Characters are matched one at a time against the pattern; partial matches sit in
                // inputBuffer until the whole pattern is seen.
                if(i >= startIndex && patternLength > 0 && inChar == patternToReplace.charAt(endIndex))
                {
                    inputBuffer.append(inChar);

                    endIndex++;

                    if(endIndex == patternLength) // end of pattern
                    {
                        inputBuffer.setLength(0); // clear buffer
                        outputBuffer.append(safeReplacement); // replacement for pattern

                        endIndex = 0;
                    }
                }
                else
                {
                    if(inputBuffer.length() > 0)
                    {
                        outputBuffer.append(inputBuffer.charAt(0));
                        inputBuffer.setLength(0);
                    }
                    else
                        outputBuffer.append(inChar);

                    // On a mismatch only the first buffered character is emitted, and i steps back
                    // so matching restarts just after it. Example: "aab" with pattern "ab" emits
                    // 'a', then rescans from index 1 and replaces "ab".
                    i -= endIndex; // need to restart from beginning of buffer

                    endIndex = 0;
                }
            }

            // A partial match left at the end is copied through unchanged.
            if(inputBuffer.length() > 0) // leftover characters in buffer at the end
                outputBuffer.append(inputBuffer);
        }
        else
            outputBuffer = new StringBuffer();

        return outputBuffer.toString();
    }

	//-------------------------------------------------------------------------

    /** Prefixes the specified string with zeroes until it is at least two characters long. */
    public static String padToTwoDigits(final String stringValueToPad)
    {
        final StringBuilder paddingBuilder = new StringBuilder(nullToEmpty(stringValueToPad));

        // Null becomes "00"; strings of two or more characters are returned unchanged, e.g. "7"
        // gives "07" and "123" stays "123".
        while(paddingBuilder.length() < 2)
            paddingBuilder.insert(0, '0');

        return paddingBuilder.toString();
    }

    //-------------------------------------------------------------------------

    /** Converts a {@code null} String to an empty {@code String}. */
    private static String nullToEmpty(final String inputValue)
    {
        return inputValue != null ? inputValue : "";
    }

	//-------------------------------------------------------------------------

    protected static char chars[];
}
//---------------------------------------------------------------------------
