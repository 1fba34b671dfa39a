/*
 * Holds 57 string constants, each built by passing two byte arrays to StringDecoder.decode. The
 * fields are not compile-time constants, so every read goes through this interface and triggers
 * its initialisation. Initialisation runs every initializer in declaration order. Reading any
 * single field therefore decodes all 57.
 */
package com.ralderio.veed.receiver;

import com.ralderio.veed.util.StringDecoder;

/**
 * 解码后的字符串常量
 */
public interface EncodedConstants {
    /**
     * Interface fields are implicitly public static final. Each pair of arrays is created new,
     * only for this one call.
     */
    String stringConstant01 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * If decode throws for any field, the whole interface fails to initialise. The first read of
     * any field then throws ExceptionInInitializerError, and later reads throw
     * NoClassDefFoundError.
     */
    String stringConstant02 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant03 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant04 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant05 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant06 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant07 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant08 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant09 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant10 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant11 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Callers refer to these values only by field name, so renaming or reordering fields changes
     * no stored value. Each decode call depends only on its own two arrays.
     */
    String stringConstant12 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant13 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant14 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant15 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant16 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant17 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant18 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant19 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant20 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant21 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant22 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant23 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant24 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant25 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant26 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant27 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant28 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant29 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant30 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant31 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant32 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant33 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant34 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant35 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant36 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant37 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant38 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant39 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant40 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant41 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant42 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant43 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant44 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant45 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant46 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant47 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant48 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant49 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant50 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant51 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant52 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant53 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant54 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant55 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String stringConstant56 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * The last field. A new constant needs its own name and its own pair of arrays for
     * StringDecoder.decode.
     */
    String stringConstant57 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
}
