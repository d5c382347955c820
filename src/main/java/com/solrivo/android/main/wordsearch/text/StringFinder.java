package com.solrivo.android.main.wordsearch.text;

import java.util.Enumeration;

//---------------------------------------------------------------------------

/** Finds Strings in enumerations. */
public final class StringFinder
{
    //-------------------------------------------------------------------------

	/** 
	 * Finds and returns a String value in the specified Enumeration that
	 * matches ignoring case, or null if none is found.
	 *
	 * @param stringValue String to match
	 * @param stringsEnum Enumeration to search
	 * @return matching string in enumeration or null
	 */
	public static String findIgnoreCase(final String stringValue, final Enumeration stringsEnum)
	{
		String foundString = null;

		if(stringValue != null && stringsEnum != null)
		{
			// Both sides go through the same lowercasing so the comparison ignores case; the
			// original element, not the lowered copy, is returned.
			final String lowerString = StringUtils.toLowerCase2(stringValue);

			// Stops at the first match, so later duplicates differing only in case are never
			// returned; non-String elements are skipped.
			while(foundString == null && stringsEnum.hasMoreElements())
			{
				final Object element = stringsEnum.nextElement();

				if(element instanceof String)
				{
					final String elementString = (String)element;
					final String lowerElementString = StringUtils.toLowerCase2(elementString);

					if(lowerElementString.equals(lowerString))
						foundString = elementString; // found it!
				}
			}
		}

		return foundString;
	}

    //-------------------------------------------------------------------------
}

//---------------------------------------------------------------------------
