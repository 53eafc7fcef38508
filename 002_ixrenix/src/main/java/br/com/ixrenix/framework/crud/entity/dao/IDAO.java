package br.com.ixrenix.framework.crud.entity.dao;

/** Marca de um objeto de acesso a dados */
public interface IDAO {
}
