/*
 * An empty final class with no members.
 */
package de.peldevel.apk.resources;

public final class ResourceAttrs {}
