// Stand-in for AppUpdater's Update (not served here): the store's answer, of which the app reads nothing.
package com.github.javiersantos.appupdater.objects;

public class Update {
}
