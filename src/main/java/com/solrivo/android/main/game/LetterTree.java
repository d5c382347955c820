/*
 * Stores a word list as a packed trie in a flat int array and answers whether a string is a word,
 * a prefix, or both. fromTrie packs a minimized WordTrie depth-first, so identical subtrees are
 * shared. read and write move the array through data streams as a count followed by ints, and
 * lookup walks the edges one character at a time.
 */
package com.solrivo.android.main.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Packed tree of letters with single-byte keys.  It has
 * facilities to read and write the tree to an input and
 * output stream.
 */
public class LetterTree {
    /** Marks a node as a terminal node for a word. */
    public static final int FOUND_WORD = 1;

    /** Marks a node as a prefix that is part of a word. */
    public static final int FOUND_PREFIX = 2;

    /**
     * Each int is one edge: bits 0-7 hold the key, bits 8-29 the offset of the child's edge run (0
     * when the child has none), bit 30 marks that a word ends at the child, and bit 31 marks the
     * last edge of its run. Edges within a run are sorted by key.
     */
    private int[] nodes;
    private int size = 0;

    public LetterTree() {
        this(8 * 1024);
    }

    private LetterTree(int initialCapacity) {
        nodes = new int[Math.max(initialCapacity, 1 << 8)];
    }

    /**
     * With only "at" packed, "at" returns FOUND_WORD and "a" returns FOUND_PREFIX; an empty key
     * returns 0.
     */
    public final int lookup(CharSequence key) {
        int p = 0;
        int r = 0;
        int pos = 0;
        int t = 0;
        int result = 0;

        while (pos < key.length()) {
            char c = key.charAt(pos);
            if (!ASSERTIONS_OFF) assert c <= 0xff;
            byte w = (byte) c;

            try {
                byte x;
                for (;;) {
                    t = r = nodes[p];
                    x = (byte) (r & 0xff);
                    // Edges are scanned in ascending order until one reaches the character;
                    // hitting the end of the run first means there is no match.
                    if (x >= w) {
                        break;
                    }
                    boolean end = (t & MASK_END) != 0;
                    if (end)
                        return 0;
                    p++;
                }

                if (x > w) {
                    return 0;
                }

                p = (r & MASK_POINTER) >>> FIELD_KEY_BITS;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // A childless edge ends the walk, so if any characters are left the key is not in the
            // tree.
            if (p == 0 && pos < key.length() - 1) {
                return 0;
            }

            pos++;
        }

        // p and r now describe the last matched edge: a child run means longer words exist, and
        // bit 30 means the key itself is a word.
        if (p > 0) {
            result |= FOUND_PREFIX;
        }

        if ((r & MASK_FINAL) != 0) {
            result |= FOUND_WORD;
        }

        return result;
    }

    /**
     * Claims capacity slots by advancing size, doubling the array first if they do not fit.
     */
    private void ensureCapacity(int capacity) {
        if (size + capacity > nodes.length) {
            int[] old = nodes;
            nodes = new int[old.length * 2];
            System.arraycopy(old, 0, nodes, 0, old.length);
        }
        size += capacity;
    }

    public static LetterTree fromTrie(WordTrie trie) {
        int states = trie.countWords();
        LetterTree result = new LetterTree();

        // Maps each trie node index to its packed offset; 0 means not yet packed, since only the
        // root's run sits at offset 0.
        int[] states2 = new int[states];
        result.packNode(trie.root, 0, states2);

        // Trim the node array to the packed size.
        int originalSize = result.size;
        int[] packed = new int[originalSize];
        System.arraycopy(result.nodes, 0, packed, 0, originalSize);
        result.nodes = packed;

        return result;
    }

    private int packNode(WordTrie.TrieNode node, int offset, int[] states) {
        // Reserves this node's edges at offset, packs each not-yet-packed child that has children
        // after them depth-first, and returns the next free offset.
        int x = node.children.size();
        ensureCapacity(x);
        int firstChild = offset + x;
        int childIndex = firstChild;

        int i = 0;
        for (Iterator<Character> it = node.children.keySet().iterator();
                it.hasNext(); i++) {
            char c = (Character) it.next();
            WordTrie.TrieNode child = node.children.get(c);
            if (states[child.index] == 0 && !child.children.isEmpty()) {
                states[child.index] = childIndex;
                childIndex = packNode(child, childIndex, states);
            }

            nodes[offset + i] = packEdge(c, states[child.index],
                    i == x - 1, child.endOfWord);
        }
        return childIndex;
    }

    private static int packEdge(char ch, int child, boolean eon, boolean eow) {
        if (!ASSERTIONS_OFF) assert ch <= 0xff;

        return (int) ch
                | (eon ? MASK_END : 0)
                | (eow ? MASK_FINAL : 0)
                | child << FIELD_KEY_BITS;
    }

    @Override
    public String toString() {
        return String.format("LetterTree<%d>", size);
    }

    public static LetterTree read(DataInputStream input)
                throws IOException {
        int length = input.readInt();
        LetterTree result = new LetterTree(length);
        result.size = length;
        for (int i = 0; i < length; i++) {
            result.nodes[i] = input.readInt();
        }
        return result;
    }

    public final void write(DataOutputStream output) throws IOException {
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
            output.writeInt(nodes[i]);
        }
    }

    private static final int FIELD_KEY_BITS = 8;

    private static final int MASK_FINAL = 1 << (30);
    private static final int MASK_END = (1 << 31);
    private static final int MASK_POINTER = 0x3ffffff0;

    private static final boolean ASSERTIONS_OFF = true;
}
