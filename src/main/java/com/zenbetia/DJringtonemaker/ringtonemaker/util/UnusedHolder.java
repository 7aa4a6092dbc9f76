/*
 * Declares an empty package-private class with no members.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

class UnusedHolder {
}
