/*
 * Empty final class with no fields, methods or state.
 */
package com.welteren.apperpcom.util;

public final class OsFormatador$$ExternalSyntheticBackportWithForwarding0 {}
