/*
 * Reads the word list from the app asset mgc.txt, one word per line, and builds it into the
 * nested-map trie that SensitiveWordFilter walks. loadWordTree runs the read and then the build.
 * If reading throws, the trace is printed and null is returned, since the tree was never built.
 */
package com.calnodor.filter;

import com.main.qtadn.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词库加载类
 */
public class WordTrieLoader {

	private String			charset	= "utf-8";
	/**
	 * 敏感词库字典
	 */
	public HashMap			wordTree;

	private void buildTrie(Set filterWords)
	{
		this.wordTree = new HashMap(filterWords.size());
		Map child = null;
		for (String word:(Set<String>)filterWords){
			Map hash = wordTree ;
			for(int i = 0;i<word.length();i++){
				char c = word.charAt(i);
				// Nodes for a shared prefix are reused: "ab" then "abc" give a→b→c, with both b
				// and c marked as word ends. Once set, an end mark stays "1".
				Map targetHash = (Map)hash.get(c);
				if (targetHash != null) {

					child = targetHash;
				}
				else
				{

					child = new HashMap();

					child.put("isEnd", "0");

					hash.put(Character.valueOf(c), child);
				}

				if (i == word.length() - 1) {

					child.put("isEnd", "1");
				}

				hash = child;
			}
		}
	}

	private Set readWordLines() throws Exception
	{
		// Because this is a set, duplicate lines are kept once, and an empty line adds nothing to
		// the trie.
		Set wordLines = new HashSet();

		InputStream is = MainActivity.instance.getBaseContext().getAssets().open("mgc.txt");

		InputStreamReader read = null;
		try {
			read = new InputStreamReader(is, this.charset);
			if (is == null) {

				throw new Exception("敏感词库文件不存在");
			}

			String line;
			BufferedReader bufferedReader = new BufferedReader(read);

			while ((line = bufferedReader.readLine()) != null) {

				wordLines.add(line);
			}
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			if (null != read) {
				read.close();
			}
		}
		return wordLines;
	}

	public Map loadWordTree()
	{
		try
		{
			Set words = readWordLines();

			buildTrie(words);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return this.wordTree;
	}
}
