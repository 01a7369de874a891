/*
 * Adapts ArticleDao to Repository<Article>. Page queries return DbModel rows, which DbModelUtils
 * turns into Article beans, and save writes by article id.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.dao.ArticleDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ArticleRepository implements Repository<Article> {
	private ArticleDao articleSource;

	public ArticleRepository() {
		articleSource = new ArticleDao();
	}

	@Override
	public long getLatestTime(String entityId) {
		return articleSource.getLatestCreateTime(entityId);
	}

	@Override
	public List<Article> query(String keyword, Integer page, Integer pageSize)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// Reflection errors from the bean conversion propagate to the caller unchanged.
		return DbModelUtils.getBeanList(
				articleSource.queryArticlePage(keyword, page, pageSize),
				Article.class);
	}

	@Override
	public void clear() {
		articleSource.deleteAll();
	}

	@Override
	public void save(Article article) {
		// Upsert keyed on article id. With no stored match the article is inserted; otherwise the
		// first match's _id is copied onto it, so updateArticle rewrites that row instead of
		// adding one.
		List<Article> items = articleSource.findByArticleId(article
				.getArticleId());
		if (items == null || items.isEmpty()) {
			articleSource.saveArticle(article);
		} else {
			article.set_id(items.get(0).get_id());
			articleSource.updateArticle(article);
		}
	}
}
