/*
 * Marker interface with no methods, serving only as a shared type.
 */
package com.dalverix.card.responsebuilder;

public interface IResponse {
}
