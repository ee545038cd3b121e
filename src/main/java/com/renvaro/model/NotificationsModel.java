package com.renvaro.model;

/**
 * Placeholder type of a field in NotificationsFragment; it carries no data.
 */
public class NotificationsModel {
}
