/*
 * Builds a word trie at runtime and prepares it for packing by LetterTree. addWords creates
 * TreeMap-keyed nodes and marks word ends. countWords first merges identical subtrees that hold
 * exactly one word, then numbers nodes in pre-order and returns the next unused number, which
 * LetterTree.fromTrie uses to size its offset table.
 */
package com.solrivo.android.main.game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Classes for building word list trie structures at runtime.
 */
public final class WordTrie {
    TrieNode root;

    public WordTrie() {
        root = new TrieNode();
    }

    public final void addWords(List<String> words) {
        for (String word : words) {
            TrieNode node = root;
            for (int i = 0; i < word.length(); i++) {
                char letter = word.charAt(i);
                TrieNode child = node.children.get(letter);
                if (child == null) {
                    child = new TrieNode();
                    node.children.put(letter, child);
                }
                node = child;
            }
            node.endOfWord = true;
        }
    }

    public final int countWords() {
        root.minimize(new PrependBuffer(), new HashMap<String, TrieNode>());
        return root.assignIndices(0);
    }

    public static final class TrieNode {
        int index = -1;
        TreeMap<Character, TrieNode> children;
        boolean endOfWord;

        TrieNode() {
            children = new TreeMap<Character, TrieNode>();
            endOfWord = false;
        }

        public final int assignIndices(int index) {
            // Nodes shared after minimizing are reached through every parent and renumbered each
            // time, so the return value counts visits and exceeds every assigned index.
            int newIndex = index + 1;
            this.index = index;
            for (TrieNode child : children.values()) {
                newIndex = child.assignIndices(newIndex);
            }
            return newIndex;
        }

        /**
         * Returns the number of word ends in this subtree; when it returns 1, suffix holds that
         * single word's letters below this node.
         */
        private int minimize(PrependBuffer suffix, Map<String, TrieNode> result) {
            int count = endOfWord ? 1 : 0;
            TreeMap<Character, TrieNode> children = null;

            for (Map.Entry<Character, TrieNode> entry : this.children.entrySet()) {
                char letter = entry.getKey();
                suffix.reset();
                int childCount = entry.getValue().minimize(suffix, result);

                if (childCount == 1) {
                    suffix.prepend(letter);
                    String key = suffix.toString();

                    // With "bat" and "cat", the 'a' under 'c' finds the key "at" stored by the 'b'
                    // branch and is replaced by that shared node.
                    if (result.containsKey(key)) {
                        if (children == null) {
                            // Replacements go into a copy that is swapped in after the loop,
                            // leaving the map being iterated unchanged.
                            children = new TreeMap<Character, TrieNode>(this.children);
                        }
                        children.put(letter, result.get(key));
                    } else {
                        result.put(key, entry.getValue());
                    }
                }

                count += childCount;
            }

            if (children != null) this.children = children;
            return count;
        }
    }

    public static final class PrependBuffer implements CharSequence {
        private int start;
        private char[] chars;

        PrependBuffer() {
            // Fills from the end of a 32-char array, so a suffix longer than 32 letters would
            // index below zero.
            start = MAX_WORD_LENGTH;
            chars = new char[MAX_WORD_LENGTH];
        }

        public final void prepend(char c) {
            chars[--start] = c;
        }

        public final void reset() {
            start = chars.length;
        }

        @Override public final CharSequence subSequence(int start, int end) {
            // Indices are relative to start, the first used slot.
            return new String(chars, start + this.start, end - start);
        }

        @Override public final int length() {
            return chars.length - start;
        }

        @Override public final char charAt(int index) {
            return chars[start + index];
        }

        @Override public final String toString() {
            return new String(chars, start, chars.length - start);
        }

        private static final int MAX_WORD_LENGTH = 32;
    }
}
