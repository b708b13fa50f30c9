/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.telsatec.client.utils;

class Placeholder {
}
