/*
 * Defines a checked IOException subtype that carries no message, built by a no-argument
 * constructor.
 */
package com.dorlanex.decoder;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
    public CEStreamExhausted()
    {
    }
}
