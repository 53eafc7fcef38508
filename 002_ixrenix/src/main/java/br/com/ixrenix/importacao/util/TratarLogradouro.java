package br.com.ixrenix.importacao.util;

import br.com.ixrenix.basic.entities.endereco.TipoLogradouro;

import java.text.Normalizer;

import org.apache.log4j.Logger;

/**
 * Separa um endereço sem número (ex.: "Rua das Flores", "AV. BRASIL") no tipo
 * de logradouro do início e no nome do logradouro.
 */
public class TratarLogradouro {

    /**
     * Tipos de logradouro reconhecidos na importação, pela palavra ou
     * abreviação em maiúsculas; as abreviações têm o mesmo nome da palavra.
     */
    public enum TipoLogradouroLocal {
        RUA("Rua", "R"), R("Rua", "R"),
        AVENIDA("Avenida", "AV"), AV("Avenida", "AV"),
        TRAVESSA("Travessa", "TV"), TV("Travessa", "TV"),
        ALAMEDA("Alameda", "AL"), AL("Alameda", "AL"),
        PRACA("Praça", "PC"), PC("Praça", "PC"),
        RODOVIA("Rodovia", "ROD"), ROD("Rodovia", "ROD"),
        ESTRADA("Estrada", "EST"), EST("Estrada", "EST");

        private final String nome;
        private final String abreviacao;

        TipoLogradouroLocal(String nome, String abreviacao) {
            this.nome = nome;
            this.abreviacao = abreviacao;
        }

        /**
         * @return um novo TipoLogradouro (não gravado) com o nome e a abreviação
         */
        public TipoLogradouro getTipoLogradouro() {
            TipoLogradouro tipoLogradouro = new TipoLogradouro();
            tipoLogradouro.setNome(nome);
            tipoLogradouro.setAbreviacao(abreviacao);
            return tipoLogradouro;
        }
    }

    private static final Logger log = Logger.getLogger(TratarLogradouro.class);

    private String logradouro;
    private TipoLogradouro tipoLogradouro;

    /**
     * Construtor: a primeira palavra (até o espaço ou o ponto) é o tipo, se for
     * um dos conhecidos e houver um nome depois dela
     * 
     * @param enderecoSemNumero
     */
    public TratarLogradouro(String enderecoSemNumero) {
        log.debug("TratarLogradouro: " + enderecoSemNumero);
        String endereco = enderecoSemNumero == null ? "" : enderecoSemNumero.trim();
        this.logradouro = endereco;

        int fim = 0;
        while ((fim < endereco.length()) && (endereco.charAt(fim) != ' ') && (endereco.charAt(fim) != '.'))
            fim++;
        String nome = endereco.substring(fim).replaceFirst("^[\\s.]+", "").trim();
        if (nome.length() == 0)
            return;

        /* Sem acentos e em maiúsculas: "Praça" -> "PRACA" */
        String tipo = Normalizer.normalize(endereco.substring(0, fim), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toUpperCase();
        for (TipoLogradouroLocal local : TipoLogradouroLocal.values()) {
            if (local.name().equals(tipo)) {
                this.tipoLogradouro = local.getTipoLogradouro();
                this.logradouro = nome;
                return;
            }
        }
    }

    /**
     * @return o nome do logradouro, sem o tipo
     */
    public String getLogradouro() {
        return logradouro;
    }

    /**
     * @return o tipo de logradouro, ou null se não houver um tipo conhecido
     */
    public TipoLogradouro getTipoLogradouro() {
        return tipoLogradouro;
    }
}
