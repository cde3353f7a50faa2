/*
 * Hashes the string's UTF-8 bytes and writes each digest byte as two lower-case hex digits. "%02x"
 * formats a signed byte by its bits, so -1 becomes ff.
 */
package com.zaltavia.utils.coder

import java.security.MessageDigest

object MD5Coder {

    private fun hex(algorithm: String, s: String): String =
        MessageDigest.getInstance(algorithm).digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The MD5 of s, as 32 lower-case hex digits. */
    @JvmStatic
    fun encode(s: String): String = hex("MD5", s)

    /** The SHA-256 of s, as 64 lower-case hex digits. */
    @JvmStatic
    fun getSHA256StrJava(s: String): String = hex("SHA-256", s)
}
