/*
 * Declares an empty type with no fields or behaviour.
 */
package com.management.inbound;

public class Template {
}
