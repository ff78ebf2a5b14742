/*
 * Stands in for io.github.lizhangqu.coreprogress.ProgressUIListener (CoreProgress), a small library not
 * served by any registry here. Small replacement: the app only holds a field of this type.
 */
package io.github.lizhangqu.coreprogress;

/** Told on the main thread how far a transfer has got. */
public abstract class ProgressUIListener {
}
