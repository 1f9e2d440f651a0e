/*
 * Empty class with no members; instances carry only their type.
 */
package com.valvozo.qqa.installer.model;

public class PermissionEvent {
}
