/*
 * Declares an empty class with no members, state or behavior.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.utils

class Constants
