/*
 * Subclass of CustomString that adds no state or methods.
 */
package com.valronor.cs.ck.data.content.entities.custom;

public class CustomInteractionsString extends CustomString {
}
