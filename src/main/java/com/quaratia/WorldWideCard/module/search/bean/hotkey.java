/*
 * Declares an empty bean type with no fields or methods.
 */
package com.quaratia.WorldWideCard.module.search.bean;

public class hotkey {
}
