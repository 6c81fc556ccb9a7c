/*
 * Defines a checked IOException subtype whose only constructor hands its message to IOException.
 */
package com.dorlanex.decoder;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s)
    {
        super(s);
    }
}
