/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: a text field that takes
 * only the allowed characters (any, when none are given) up to a maximum length.
 */
package com.braderen.toolkit300.utility;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringField extends JTextField
{
	private String itsAllowedChars;
	private int itsMaxChars = Integer.MAX_VALUE;

	public StringField()
	{
		this(null, 0, Integer.MAX_VALUE);
	}

	public StringField(char[] allowed)
	{
		this(allowed, 0, Integer.MAX_VALUE);
	}

	public StringField(char[] allowed, int columns, int maxChars)
	{
		super(columns);
		itsAllowedChars = allowed == null ? null : new String(allowed);
		itsMaxChars = maxChars;
		setDocument(new PlainDocument()
		{
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
			{
				if (str == null)
					return;
				StringBuffer kept = new StringBuffer();
				for (int i = 0; i < str.length(); i++)
				{
					char c = str.charAt(i);
					if (itsAllowedChars == null || itsAllowedChars.indexOf(Character.toLowerCase(c)) >= 0)
						kept.append(c);
				}
				int room = itsMaxChars - getLength();
				if (room <= 0)
					return;
				super.insertString(offs, kept.length() > room ? kept.substring(0, room) : kept.toString(), a);
			}
		});
	}

	public void setMaximumCharacters(int maxChars)
	{
		itsMaxChars = maxChars;
	}
}
